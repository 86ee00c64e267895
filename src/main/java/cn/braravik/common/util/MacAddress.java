/*
 * Finds the first network interface that reports a hardware address and formats that address as
 * upper-case hex pairs joined by dashes.
 */
package cn.braravik.common.util;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 本机网卡物理地址
 */
public class MacAddress {
	/**
	 * 第一个有物理地址的网卡，格式如00-1A-2B-3C-4D-5E；没有时返回""。
	 */
	public String getMac() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				// Loopback and virtual interfaces often report no address, so they are skipped.
				// The result depends on the order in which the system lists its interfaces.
				if (mac == null || mac.length == 0) continue;
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < mac.length; i++) {
					sb.append(i == 0 ? "" : "-").append(String.format("%02X", mac[i]));
				}
				return sb.toString();
			}
		} catch (Exception e) {
			// A failure is printed and the method falls through to "".
			e.printStackTrace();
		}
		return "";
	}
}
