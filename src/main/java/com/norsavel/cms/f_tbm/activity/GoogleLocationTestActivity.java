/*
 * Declares an empty class that has no fields or methods.
 */
package com.norsavel.cms.f_tbm.activity;

public class GoogleLocationTestActivity {
}
