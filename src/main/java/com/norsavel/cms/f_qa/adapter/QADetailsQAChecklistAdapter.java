/*
 * Declares an empty class with no members or behaviour.
 */
package com.norsavel.cms.f_qa.adapter;

public class QADetailsQAChecklistAdapter {
}
