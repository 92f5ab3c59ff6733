package com.velledor.bloodgroupscanner.utilis;

/**
 * Values the screens share: the publisher's store name and the blood groups a scan picks from.
 */
public class Utils {
	public static final String DEV_ACC_NAME = "Velledor";
	/**
	 * A scan's result is always one of these; the tests check against this list.
	 */
	public static final String[] groups = { "A+", "A-", "B+", "B-", "AB+", "AB-", "O+", "O-" };
}
