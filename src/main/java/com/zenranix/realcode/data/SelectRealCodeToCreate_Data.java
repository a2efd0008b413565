package com.zenranix.realcode.data;

/**
 * Row of SelectRealCodeToCreateAdapter; the adapter reads no field of it.
 */
public class SelectRealCodeToCreate_Data {
}
