/*
 * Static string helpers: getHost cuts the host out of a URL, and getDomain reduces a host to its
 * last two labels.
 */
package com.mobile.xilibuy.net;

/**
 * URL地址解析工具
 *
 */
public class UrlUtils {
	
	/**
	 * 根据dataUri表达式，获取uri的host部分
	 * <p></p>
	 * 
	 * 解析格式：
	 * &lt;scheme&gt;://&lt;domain|ip&gt;[:&lt;port&gt;][/path]
	 * 
	 * @param dataUri
	 * @return dataUri所属站点，不含端口号
	 */
	public static String getHost(String dataUri) {
		String host = dataUri;
		String[] parts = dataUri.split("/");
		if (dataUri.contains(":") && parts.length > 2) {
			host = parts[2];
			if (host.contains(":")) {
				host = host.split(":")[0];
			}
		}else{
			host = parts[0];
		}
		return host;
	}

	/**
	 * 获取Domain
	 * 
	 * 从根节点开始，至少包含两级节点
	 * 
	 * @param host host
	 * @return 域名（不含端口）
	 */
	public static String getDomain(String host) {
		String domainName = host;
		int start = 0, pos = 0, last = host.lastIndexOf('.');

		// The loop moves start just past each dot until the last one. For example,
		// "m.shop.example.com" gives ".example.com". A host with one dot or none keeps start at 0
		// and is returned unchanged.
		for (pos = host.indexOf('.'); pos < last; start = pos + 1, pos = host
				.indexOf('.', start));
		if (start > 0) {
			domainName = "." + host.substring(start);
		}

		return domainName;
	}
}
