/*
 * Loads the channel settings from the classpath resource /app_config.properties when getInstance
 * first runs, then answers them by key for the rest of the process. The table is never reloaded. A
 * missing resource or a read error leaves it empty, so every getter then gives its default.
 */
package com.branefen.utility;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * @function: 渠道配置，只从 app_config.properties 读取一次
 */
public final class AppConfig
{
    private static final String TAG = "BaseLib.AppConfig";
    private static final String CONFIG_FILE = "/app_config.properties";
    /**
     * volatile lets the unlocked first check in getInstance see only a fully built object made on
     * another thread.
     */
    private static volatile AppConfig instance;
    private final Properties config = new Properties();

    private AppConfig()
    {
        try (InputStream in = AppConfig.class.getResourceAsStream(CONFIG_FILE))
        {
            if (null != in)
            {
                config.load(in);
            }
        }
        catch (IOException e)
        {
            Log.e(TAG, "=>read " + CONFIG_FILE + " error", e);
        }
    }

    public static AppConfig getInstance()
    {
        if (instance == null)
        {
            synchronized (AppConfig.class)
            {
                // This second check runs under the lock, so two threads that both saw null don't
                // both read the file.
                if (instance == null)
                {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    /**
     * @return 配置值，没有该项时返回 ""
     */
    public String getConfigValue(final String key)
    {
        return config.getProperty(key, "");
    }

    public String getProductCode()
    {
        return getConfigValue("productCode");
    }

    public String getProductKey()
    {
        return getConfigValue("productKey");
    }

    /**
     * @return 渠道类型，没有配置时为 0
     */
    public int getChannelType()
    {
        try
        {
            // An absent key gives the default, which parseInt rejects, so the answer is 0; a value
            // such as 2.5 or 9999999999 also gives 0.
            return Integer.parseInt(getConfigValue("channelType"));
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }
}
