/*
 * Interface with two methods: one takes a string, one returns one.
 */
package com.norsavel.cms.interfaces;

public interface ModuleInterface {

	/**
	 * api接口测试
	 */
	public void toAPPTest(String args);

	/**
	 * api接口测试2
	 */
	public String ToAppIsConnected();

}
