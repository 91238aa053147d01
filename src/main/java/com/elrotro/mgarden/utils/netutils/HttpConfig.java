/*
 * Shares one proxy selector, taken from the JVM default once, when the class loads.
 */
package com.elrotro.mgarden.utils.netutils;

import java.net.ProxySelector;

public class HttpConfig {

    public static ProxySelector proxySelector = ProxySelector.getDefault();
}
