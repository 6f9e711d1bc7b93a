/*
 * An empty public class with no fields or methods.
 */
package com.norsavel.cms.interfaces;

public class APPPublicInterface {

}
