package com.solralix.x116.entity;

/**
 * The app's list: a java.util.ArrayList that entities and extras carry.
 */
public class ArrayList<E> extends java.util.ArrayList<E> {

	/**
	 * Fixed; the class is Serializable through java.util.ArrayList, so it can go in an intent
	 * extra as it is.
	 */
	private static final long serialVersionUID = 1L;
}
