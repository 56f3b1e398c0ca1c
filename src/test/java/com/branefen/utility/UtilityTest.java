/*
 * Runs under Robolectric, whose ShadowLog captures android.util.Log output so tests can read back
 * exact messages by tag. It checks that LogHelper writes only while its static enabled flag is on
 * and that ThreadPoolManager runs tasks off the caller's thread. It also checks that
 * ParamChecker.checkRoleInfo rewrites missing or invalid role fields to fixed defaults, and that
 * buildKey repeats its key.
 */
package com.branefen.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.txwsuc.entity.GameRoleInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

    @Test
    public void logHelperWritesOnlyWhileEnabled() {
        assertEquals(-1, LogHelper.debug("Game", "hidden"));
        assertEquals(-1, LogHelper.error("Game", "hidden"));
        assertTrue(ShadowLog.getLogsForTag("Game").isEmpty());

        LogHelper.enabled = true;
        try {
            // A null message still logs; the first captured entry shows it is written as an empty
            // message.
            assertNotEquals(-1, LogHelper.debug("Game", null));
            assertNotEquals(-1, LogHelper.error("Game", "failed"));
        } finally {
            // enabled is static, so it is turned off again in finally to keep it from leaking into
            // later tests even when an assertion fails.
            LogHelper.enabled = false;
        }
        assertEquals("", ShadowLog.getLogsForTag("Game").get(0).msg);
        assertEquals("failed", ShadowLog.getLogsForTag("Game").get(1).msg);
    }

    @Test
    public void threadPoolRunsEveryTaskOnPoolThreads() throws InterruptedException {
        // The latch counts the 20 tasks down. If a task never runs, await gives false after 5
        // seconds and the test fails instead of hanging.
        CountDownLatch done = new CountDownLatch(20);
        Set<Thread> threads = ConcurrentHashMap.newKeySet();
        for (int i = 0; i < 20; i++) {
            ThreadPoolManager.getInstance().execute(() -> {
                threads.add(Thread.currentThread());
                done.countDown();
            });
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        // The test thread never ran a task, so execute never runs work inline on its caller.
        assertFalse(threads.contains(Thread.currentThread()));
    }

    /**
     * Sets serverId and balance separately and one shared text for the five other fields, then
     * runs the check, so each test reads back the values after checkRoleInfo.
     */
    private static GameRoleInfo role(String serverId, String balance, String text) {
        GameRoleInfo role = new GameRoleInfo();
        role.setServerID(serverId);
        role.setGameBalance(balance);
        role.setServerName(text);
        role.setGameRoleName(text);
        role.setGameRoleID(text);
        role.setVipLevel(text);
        role.setGameRoleLevel(text);
        ParamChecker.checkRoleInfo(role);
        return role;
    }

    @Test
    public void checkRoleInfoFillsMissingValues() {
        // Each of these counts as missing. The server ID becomes 9999, both names undefine, the
        // role ID 1, and balance, VIP and level 0.
        for (String missing : new String[] {null, "", "NuLL"}) {
            GameRoleInfo role = role(missing, missing, missing);
            assertEquals("9999", role.getServerID());
            assertEquals("undefine", role.getServerName());
            assertEquals("undefine", role.getGameRoleName());
            assertEquals("1", role.getGameRoleID());
            assertEquals("0", role.getGameBalance());
            assertEquals("0", role.getVipLevel());
            assertEquals("0", role.getGameRoleLevel());
        }
        GameRoleInfo given = role("12", "30", "7");
        assertEquals("12", given.getServerID());
        assertEquals("30", given.getGameBalance());
        assertEquals("7", given.getGameRoleLevel());
        assertEquals("7", given.getGameRoleID());
    }

    @Test
    public void checkRoleInfoReplacesServerIdsAndBalancesThatAreNotPositiveInts() {
        // Every case is replaced. Zero and -3 are not positive, abc and 2.5 are not integers, and
        // 99999999999 is over Integer.MAX_VALUE, 2147483647. The first assertEquals argument names
        // the failing input.
        for (String bad : new String[] {"0", "-3", "abc", "2.5", "99999999999"}) {
            GameRoleInfo role = role(bad, bad, "x");
            assertEquals(bad, "9999", role.getServerID());
            assertEquals(bad, "0", role.getGameBalance());
        }
    }

    @Test
    public void checkRoleInfoOfNoRoleOnlyLogs() {
        // A null role throws nothing; the check only writes an error under the tag BaseLib.PUs.
        ParamChecker.checkRoleInfo(null);
        assertEquals("=>checkRoleInfo, roleInfo null error", ShadowLog.getLogsForTag("BaseLib.PUs").get(0).msg);
    }

    @Test
    public void buildKeyGivesTheSameKeyEveryTime() {
        // Only equality across two calls in one process is checked, not the key's content.
        String key = ParamChecker.buildKey();
        assertFalse(key.isEmpty());
        assertEquals(key, ParamChecker.buildKey());
    }
}
