/*
 * Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview), which no registry
 * here serves: only the members the app calls, written for this project.
 */
package com.baoyz.swipemenulistview;

/**
 * Fills the menu of a row; called each time a row's menu opens.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
