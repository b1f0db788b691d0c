/*
 * Declares an empty class with no fields or methods.
 */
package com.zalnono.courierport.baseutils;

public class DownloadLogo {
}
