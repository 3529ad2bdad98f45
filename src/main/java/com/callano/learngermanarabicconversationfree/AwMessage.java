/*
 * String constants that the exam screens pass as message codes to Global.MesErro from their error
 * handlers. Each constant's value equals its own name.
 */
package com.callano.learngermanarabicconversationfree;

public class AwMessage {
	
	public static final String Mes001="Mes001";
	public static final String Mes000="Mes000";
	public static final String Mes002="Mes002";
	public static final String Mes003="Mes003";
	public static final String Mes004="Mes004";
	public static final String Mes005="Mes005";
	public static final String Mes006="Mes006";
	public static final String Mes007="Mes007";
	public static final String Mes008="Mes008";
	public static final String Mes009="Mes009";

}
