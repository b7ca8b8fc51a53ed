/*
 * Builds one digit string for the API from a country code and a number, dropping separators and
 * leading zeros from each.
 */
package com.dalderel.coe.offers.util;

public class PhoneNumberUtilities {
	public static String getPhoneNumberForApi(String countryCode, String number) {
		countryCode = countryCode.replace("+", "").replace("-", "");
		while (countryCode.startsWith("0")) countryCode = countryCode.substring(1);
		
		number = number.replace("-", "").replace(" ", "");
		while (number.startsWith("0")) number = number.substring(1);
		
		// For example, "+0049" and "0170-123 45" become "49" and "17012345", giving "4917012345".
		return countryCode + number;
	}
}
