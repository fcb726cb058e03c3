/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.pridarel.socialsdk.model;

public class JXRecentSessionOption {
}
