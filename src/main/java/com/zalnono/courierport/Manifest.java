/*
 * Holds the custom permission name used for JPush message delivery.
 */
package com.zalnono.courierport;

public final class Manifest {

	public static final class permission {
		public static final String JPUSH_MESSAGE="com.zalnono.courierport.permission.JPUSH_MESSAGE";
	}
}
