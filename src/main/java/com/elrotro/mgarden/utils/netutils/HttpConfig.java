package com.elrotro.mgarden.utils.netutils;

import java.net.ProxySelector;

public class HttpConfig {

    public static ProxySelector clientSetting = ProxySelector.getDefault();
}
