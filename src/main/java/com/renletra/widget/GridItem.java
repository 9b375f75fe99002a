/*
 * Empty base type for the items a GridPagerView pages through.
 */
package com.renletra.widget;

public class GridItem {

	public GridItem(){

	}
}
