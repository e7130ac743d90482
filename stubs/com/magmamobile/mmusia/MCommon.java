// Stand-in for the MMUSIA library's shared settings: the drawable name of its notifications.
package com.magmamobile.mmusia;

public class MCommon {
	public static String iconFileName;
}
