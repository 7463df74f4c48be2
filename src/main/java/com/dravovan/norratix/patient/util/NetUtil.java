/*
 * Network helpers. checkNet classifies the active connection through ConnectivityManager,
 * getPsdnIp scans the local interfaces for an IPv4 address, and getIpByDomainName resolves a host
 * name. On the failures each one handles, it returns -1 or an empty string instead of throwing.
 */
package com.dravovan.norratix.patient.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.UnknownHostException;
import java.util.Enumeration;

public class NetUtil {
	/**
	 * 检测手机网络
	 * @param context
	 * @return 1：代表WiFi；
	 *         2：代表手机网络且已连接；
	 *         -1：代表网络无法连接
	 */
	public static int checkNet(Context context) {
		// Stays -1 when context is null or no network is both available and connected.
		int type = -1;
		if (context != null) {
			// 获取手机所有连接管理对象（包括对wifi,net等连接的管理）
			ConnectivityManager con = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 获取网络连接的信息
			NetworkInfo networkInfo = con.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected()) {
				// 判断当前网络类型
				int netType = networkInfo.getType();
				if (netType == ConnectivityManager.TYPE_WIFI) {
					type = 1;
				} else {
					// Any connected non-WiFi type gives 2, e.g. mobile data or ethernet.
					type = 2;
				}
			}
		}
		return type;
	}
	/**
	 * 获取本机在网络中的ip
	 *
	 * @return
	 */
	public static String getPsdnIp() {
		String ip = "";
		try {
			Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
			// Returns the first non-loopback IPv4 address in enumeration order and skips IPv6.
			// With several interfaces up, that order decides which address comes back.
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& (inetAddress instanceof Inet4Address)) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// Any exception, including a null enumeration, falls through to the empty-string
			// result.
			e.printStackTrace();
		}
		return ip;
	}

	/**
	 * 根据域名获取IP
	 * @param domainName
	 * @return
	 */
	public static String getIpByDomainName(String domainName) {
		String ip = "";
		try {
			// A literal IP string is parsed without a lookup, but a name may need DNS and can
			// block the calling thread. Only UnknownHostException is caught here.
			InetAddress address = InetAddress.getByName(domainName);
			ip = address.getHostAddress(); // 获取其IP地址
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		return ip;
	}
}
