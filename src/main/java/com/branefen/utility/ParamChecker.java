/*
 * Normalizes role and order data sent by the game before it reaches the SDK. Any field that is
 * null, empty or the text "null" (in any case) is replaced with a fixed default, and the two
 * numeric fields also fall back when they don't parse to a positive int. checkRoleInfo is the
 * public entry point: it rewrites a GameRoleInfo in place through its setters, using checkServerId
 * and checkRoleBalance for the numeric fields and inline checks for the rest. The order helpers
 * map a goods ID through AppConfig's Base64-keyed lookup, build a default description and compute
 * a unit price with a floor of MIN_PRICE.
 */
package com.branefen.utility;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.txwsuc.entity.GameRoleInfo;
import com.txwsuc.entity.OrderInfo;

import java.math.BigDecimal;

/**
 * @function: 参数检验类
 */
public final class ParamChecker
{
    /**
     * Floor for every computed unit price, and also the price used outright when the amount or the
     * count is not positive.
     */
    private static final double MIN_PRICE = 1.0;
    /**
     * The defaults below replace null, empty or "null" values; DEFAULT_SERVER_ID and
     * DEFAULT_BALANCE also replace values that are non-numeric or not positive.
     */
    private static final String DEFAULT_SERVER_ID = "9999";
    private static final String DEFAULT_SERVER_NAME = "undefine";
    private static final String DEFAULT_ROLE_NAME = "undefine";
    private static final String DEFAULT_ROLE_ID = "1";
    private static final String DEFAULT_BALANCE = "0";
    private static final String DEFAULT_VIP_LEVEL = "0";
    private static final String DEFAULT_ROLE_LEVEL = "0";

    // 打印标签
    private static final String TAG = "BaseLib.PUs";

    /**
     * @function 对CP发送的数据，进行规范化处理，再丢给SDK处理
     */
    @SuppressWarnings("unused")
    private static void normalizeOrder(final OrderInfo orderInfo)
    {
        // Does the same three steps as channelGoodsIdOf, goodsDescOf and unitPriceOf and writes
        // the goods ID, description and price back into the order; the price is amount divided by
        // count, not the amount itself.
        if (null != orderInfo)
        {
            // 获取厂商计费点
            final String cpGoodsID = orderInfo.getGoodsID().trim();
            /** 用base64编码后的厂商计费点查找配置中的渠道计费点，再用base64解码 */
            final String enCpGoodsId	=	Base64.encodeToString(cpGoodsID.getBytes(), Base64.NO_WRAP);
            // Config keys are the Base64 (NO_WRAP) form of the trimmed game goods ID, and the
            // stored values are Base64 too, so the lookup result is decoded before use.
            final String enChannelGoodsId=	AppConfig.getInstance().getConfigValue(enCpGoodsId);
            String channelGoodsId = new String(Base64.decode(enChannelGoodsId, Base64.NO_WRAP));
            // An empty decode or "0" means there is no channel mapping, so the game's own trimmed
            // ID is kept.
            if (TextUtils.isEmpty(channelGoodsId) ||   "0".equalsIgnoreCase(channelGoodsId))
            {
                channelGoodsId = cpGoodsID;
            }
            orderInfo.setGoodsID(channelGoodsId);

            // 检测商品名是否有效
            final String goodsDesc = orderInfo.getGoodsDesc();
            // A count of 1 gives just the goods name; any other count is used as a prefix, so
            // count 3 with name "Gem" gives "3Gem".
            final String defaultGoodsDesc = (orderInfo.getCount() == 1 ? "" :  orderInfo.getCount())+orderInfo.getGoodsName();
            orderInfo.setGoodsDesc((null == goodsDesc || goodsDesc.equalsIgnoreCase("null") || TextUtils.isEmpty(goodsDesc))?defaultGoodsDesc:goodsDesc);

            // 检测商品单价是否有效
            double orderAmount = orderInfo.getAmount();
            int orderCount = orderInfo.getCount();
            if (orderAmount <= 0 || orderCount <= 0)
            {
                orderAmount = MIN_PRICE;
            }
            else
            {
                // For example, amount 10 with count 3 gives 3.333..., rounded half-up to 3.33;
                // amount 1.5 with count 2 gives 0.75, which the check below raises to 1.0.
                BigDecimal unitPrice = new BigDecimal(orderAmount / orderCount);
                unitPrice = unitPrice.setScale(2, BigDecimal.ROUND_HALF_UP);
                orderAmount = unitPrice.doubleValue();
                if (orderAmount < MIN_PRICE)
                {
                    orderAmount = MIN_PRICE;
                }
            }
            orderInfo.setPrice(orderAmount);
        }
        else
        {
            Log.e(TAG, "=>checkOrderInfo, roleInfo null error");
        }
    }

    /**
     * @function 检查cp通过接口传过来的角色信息
     */
    public static void checkRoleInfo(final GameRoleInfo role)
    {
        // Each field is read, normalized and written back through the role's setter, so the
        // caller's object changes in place; a null role is only logged.
        if (null != role)
        {
            // 检测服务器id是否有效
            role.setServerID(checkServerId(role.getServerID()));

            // 检测服务器名是否有效
            final String serverName = role.getServerName();
            role.setServerName((null == serverName || serverName.equalsIgnoreCase("null") || TextUtils.isEmpty(serverName))?DEFAULT_SERVER_NAME:serverName);

            // 检测角色名是否有效
            final String roleName = role.getGameRoleName();
            role.setGameRoleName((null == roleName || roleName.equalsIgnoreCase("null") || TextUtils.isEmpty(roleName))?DEFAULT_ROLE_NAME:roleName);

            // 检测角色id是否有效
            final String roleId = role.getGameRoleID();
            role.setGameRoleID((null == roleId || roleId.equalsIgnoreCase("null") || TextUtils.isEmpty(roleId))?DEFAULT_ROLE_ID:roleId);

            // 检测用户账户余额是否有效
            role.setGameBalance(checkRoleBalance(role.getGameBalance()));

            // 检测Vip等级是否有效
            final String vipLevel = role.getVipLevel();
            role.setVipLevel((null == vipLevel || vipLevel.equalsIgnoreCase("null") || TextUtils.isEmpty(vipLevel))?DEFAULT_VIP_LEVEL:vipLevel);

            // 检测角色等级是否有效
            final String roleLevel = role.getGameRoleLevel();
            role.setGameRoleLevel((null == roleLevel || roleLevel.equalsIgnoreCase("null") || TextUtils.isEmpty(roleLevel))?DEFAULT_ROLE_LEVEL:roleLevel);
        }
        else
        {
            Log.e(TAG, "=>checkRoleInfo, roleInfo null error");
        }
    }

    @SuppressWarnings("unused")
    private static String channelGoodsIdOf(final String cpGoodsId)
    {
        // cpGoodsId must not be null because it is trimmed without a check; trimming before
        // encoding makes " 12 " and "12" look up the same key.
        final String trimmedId = cpGoodsId.trim();
        final String invalidGoodsId = "0";
        final String enCpGoodsId = Base64.encodeToString(trimmedId.getBytes(), Base64.NO_WRAP);
        final String enChannelGoodsId = AppConfig.getInstance().getConfigValue(enCpGoodsId);
        String channelGoodsId = new String(Base64.decode(enChannelGoodsId, Base64.NO_WRAP));
        // An empty decoded value or "0" counts as no mapping, and the trimmed game ID is returned
        // instead.
        if (TextUtils.isEmpty(channelGoodsId) || invalidGoodsId.equalsIgnoreCase(channelGoodsId))
        {
            channelGoodsId = trimmedId;
        }
        return channelGoodsId;
    }

    @SuppressWarnings("unused")
    private static String goodsDescOf(final OrderInfo orderInfo)
    {
        String goodsDesc = orderInfo.getGoodsDesc();
        final String defaultGoodsDesc = (orderInfo.getCount() == 1 ? "" : orderInfo.getCount())+orderInfo.getGoodsName();
        // The given description is returned unless it is null, empty or "null"; otherwise the
        // count-prefixed name is used, e.g. count 2 with "Gem" gives "2Gem".
        if (null == goodsDesc || goodsDesc.equalsIgnoreCase("null") || TextUtils.isEmpty(goodsDesc))
        {
            goodsDesc = defaultGoodsDesc;
        }
        return goodsDesc;
    }

    @SuppressWarnings("unused")
    private static double unitPriceOf(final double amount, final int count)
    {
        double price;
        // Non-positive input is handled before the division, so a count of 0 never produces an
        // infinite quotient for BigDecimal.
        if (amount <= 0 || count <= 0)
        {
            price = MIN_PRICE;
        }
        else
        {
            // The double quotient is rounded half-up to two places, e.g. 10 / 4 = 2.5 stays 2.5,
            // while 2 / 3 gives 0.67, which is below the floor and becomes 1.0.
            price = new BigDecimal(amount / count).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (price < MIN_PRICE)
            {
                price = MIN_PRICE;
            }
        }
        return price;
    }

    private static String checkServerId (final String serverId)
    {
        // A parse failure leaves iServerId at 0, so "abc" fails the positive test and becomes
        // "9999", and so do "0" and "-3"; "12" is returned unchanged, and a null input also lands
        // on the default.
        int iServerId = 0;
        try
        {
            iServerId = Integer.parseInt(serverId);
        }
        catch(Exception e){}
        return (null == serverId || serverId.equalsIgnoreCase("null") || TextUtils.isEmpty(serverId) || iServerId <= 0)?DEFAULT_SERVER_ID:serverId;
    }

    @SuppressWarnings("unused")
    private static String checkServerName(final String serverName)
    {
        return (null == serverName || serverName.equalsIgnoreCase("null") || TextUtils.isEmpty(serverName))?DEFAULT_SERVER_NAME:serverName;
    }

    @SuppressWarnings("unused")
    private static String checkRoleName(final String roleName)
    {
        return (null == roleName || roleName.equalsIgnoreCase("null") || TextUtils.isEmpty(roleName))?DEFAULT_ROLE_NAME:roleName;
    }

    @SuppressWarnings("unused")
    private static String checkRoleId(final String roleId)
    {
        return (null == roleId || roleId.equalsIgnoreCase("null") || TextUtils.isEmpty(roleId))?DEFAULT_ROLE_ID:roleId;
    }

    private static String checkRoleBalance(final String roleBalance)
    {
        // Uses the same rule as checkServerId but falls back to "0"; a decimal such as "12.5"
        // fails parseInt and so also becomes "0".
        int iRoleBalance = 0;
        try
        {
            iRoleBalance = Integer.parseInt(roleBalance);
        }
        catch(Exception e){}
        return (null == roleBalance || roleBalance.equalsIgnoreCase("null") || TextUtils.isEmpty(roleBalance) || iRoleBalance <= 0)?DEFAULT_BALANCE:roleBalance;
    }

    @SuppressWarnings("unused")
    private static String checkVipLevel(final String vipLevel)
    {
        return (null == vipLevel || vipLevel.equalsIgnoreCase("null") || TextUtils.isEmpty(vipLevel))?DEFAULT_VIP_LEVEL:vipLevel;
    }

    @SuppressWarnings("unused")
    private static String checkRoleLevel(final String roleLevel)
    {
        return (null == roleLevel || roleLevel.equalsIgnoreCase("null") || TextUtils.isEmpty(roleLevel))?DEFAULT_ROLE_LEVEL:roleLevel;
    }

    /**
     * 由固定字符片段拼接出密钥字符串
     * @return 拼接结果
     */
    public static String buildKey()
    {
        String device_id = "device_id";
        String BaseLib = "BaseLib";
        String undefine = "undefine";
        // Takes no input and uses only literals, so every call returns the same string.
        return (Integer.parseInt("10")-Integer.parseInt("1"))+"" +
                undefine.substring(2,3)+(Integer.parseInt("1")*3)+"" +
                		(Integer.parseInt("1")*2)+"" +
                undefine.substring(7,8)+(Integer.parseInt("1")*18)+"" +
                undefine.substring(7,8)+BaseLib.substring(1, 2)+(Integer.parseInt("1")*78)+"" +
                device_id.substring(4,5)+undefine.substring(4,5)+(Integer.parseInt("1")*2)+"" +
                undefine.substring(7,8)+(Integer.parseInt("1")*5);
    }

    /**
     * @function: 检测渠道的产品编号是否有效
     * @param code:待检测的参数
     * @return: 如果有效，则返回有效产品编号，否则返回code
     */
    @SuppressWarnings("unused")
    private static String productCodeOrDefault(String code)
    {
        // The configured product code is used only when it is non-empty and the channel type is
        // non-zero; otherwise the caller's code passes through unchanged.
        if (TextUtils.isEmpty(AppConfig.getInstance().getProductCode()) || AppConfig.getInstance().getChannelType() == 0)
        {
            return code;
        }

        return AppConfig.getInstance().getProductCode();
    }

    /**
     * @function: 检验渠道提供的加密秘钥
     * @param key:待检测的参数
     * @return: 如果有效，则返回有效秘钥，否则返回key
     */
    @SuppressWarnings("unused")
    private static String productKeyOrDefault(String key)
    {
        // Uses the same rule as productCodeOrDefault, applied to the configured product key.
        if (TextUtils.isEmpty(AppConfig.getInstance().getProductKey()) || AppConfig.getInstance().getChannelType() == 0)
        {
            return key;
        }

        return AppConfig.getInstance().getProductKey();
    }
}
