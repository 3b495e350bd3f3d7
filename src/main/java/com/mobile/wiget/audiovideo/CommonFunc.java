/*
 * Lays out up to 16 video tiles on a square grid inside a screen rectangle. s_flex_map gives the
 * grid side for a tile count, and s_rect_map gives each cell's fractional bounds in row order.
 * getShowRect turns a cell index into pixel bounds, and getShowNum maps a point back to a cell
 * index.
 */
package com.mobile.wiget.audiovideo;

import android.graphics.Point;
import android.graphics.Rect;

public class CommonFunc {

	final static int MAX_COUNT = 16;
	
	/**
	 * One block per grid side 1 to 4; each cell is left, top, right, bottom as fractions of the
	 * screen.
	 */
	static double s_rect_map[][][] = {
		{
			{0.0, 0.0, 1.0, 1.0},
		},
		{
			{0.0, 0.0, 0.5, 0.5},
			{0.5, 0.0, 1.0, 0.5},
			{0.0, 0.5, 0.5, 1.0},
			{0.5, 0.5, 1.0, 1.0},
		},
		{
			{0.0, 0.0, 0.333333, 0.333333},
			{0.333333, 0.0, 0.666667, 0.333333},
			{0.666667, 0.0, 1.0, 0.333333},
			{0.0, 0.333333, 0.333333, 0.666667},
			{0.333333, 0.333333, 0.666667, 0.666667},
			{0.666667, 0.333333, 1.0, 0.666667},
			{0.0, 0.666667, 0.333333, 1.0},
			{0.333333, 0.666667, 0.666667, 1.0},
			{0.666667, 0.666667, 1.0, 1.0},
		},
		{
			{0.0, 0.0, 0.25, 0.25},
			{0.25, 0.0, 0.5, 0.25},
			{0.5, 0.0, 0.75, 0.25},
			{0.75, 0.0, 1.0, 0.25},
			{0.0, 0.25, 0.25, 0.5},
			{0.25, 0.25, 0.5, 0.5},
			{0.5, 0.25, 0.75, 0.5},
			{0.75, 0.25, 1.0, 0.5},
			{0.0, 0.5, 0.25, 0.75},
			{0.25, 0.5, 0.5, 0.75},
			{0.5, 0.5, 0.75, 0.75},
			{0.75, 0.5, 1.0, 0.75},
			{0.0, 0.75, 0.25, 1.0},
			{0.25, 0.75, 0.5, 1.0},
			{0.5, 0.75, 0.75, 1.0},
			{0.75, 0.75, 1.0, 1.0},
		},
	};

	/**
	 * Indexed by maxNum - 1: 1 gives side 1, 2-4 give 2, 5-9 give 3, and 10-16 give 4, so maxNum
	 * never exceeds the cell count.
	 */
	static int s_flex_map[] = {
		1,2,2,2,
		3,3,3,3,3,
		4,4,4,4,4,4,4,
	};

	// 返回点所在宫格的序号（按行排列）
	public static int getShowNum(int nDevices, int maxNum, Rect rcScreen, Point ptLoc){
		
		//判断
		if ( maxNum > MAX_COUNT || nDevices >= maxNum || rcScreen == null || ptLoc == null) {
			return -1;
		}
		
		// maxNum must be 1 to 16, and the screen must have non-zero width and height. Example:
		// maxNum 9 gives nMap 3; on a 900x600 screen at the origin, point (700, 250) gives x 2, y
		// 1, cell 5, and a point at x 900 gives 3, clamped to 2.
		int nMap = s_flex_map[maxNum - 1];
		int x = (ptLoc.x - rcScreen.left) * nMap / (rcScreen.right - rcScreen.left);
		if ( x >= nMap ) {
			x = nMap - 1;
		}
		
		int y = (ptLoc.y - rcScreen.top) * nMap / (rcScreen.bottom - rcScreen.top);
		if ( y >= nMap ) {
			y = nMap - 1;
		}
		
		return x + y * nMap;
	}
	
	public static int getShowRect(int nDevices, int maxNum, Rect rcScreen, Rect rcModify){
		if ( maxNum > MAX_COUNT || nDevices >= maxNum || nDevices < 0 || rcScreen == null || rcModify == null ) {
			return -1;
		}
		
		int nMap = s_flex_map[maxNum - 1];
		// The int casts truncate. Example: maxNum 4 with nDevices 3 on (0,0,800,600) selects
		// {0.5,0.5,1,1} and writes (400,300,800,600) into rcModify.
		rcModify.left =  rcScreen.left + (int)((rcScreen.right - rcScreen.left) * s_rect_map[nMap - 1][nDevices][0]);
		rcModify.top = rcScreen.top + (int)((rcScreen.bottom - rcScreen.top) * s_rect_map[nMap - 1][nDevices][1]);
		rcModify.right = rcScreen.left + (int)((rcScreen.right - rcScreen.left) * s_rect_map[nMap - 1][nDevices][2]);
		rcModify.bottom = rcScreen.top + (int)((rcScreen.bottom - rcScreen.top) * s_rect_map[nMap - 1][nDevices][3]);
		
		return 0;
	}
	
	
}
