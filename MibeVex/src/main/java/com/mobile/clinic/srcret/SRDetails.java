package com.mobile.clinic.srcret;

/**
 * Details of one SR number. JsonfileParsing creates one and calls nothing on it yet.
 */
public class SRDetails {

}
