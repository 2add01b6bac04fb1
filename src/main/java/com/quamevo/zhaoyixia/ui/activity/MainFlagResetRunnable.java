/*
 * When run, sets MainActivity's backPressedOnce back to false. A back press recorded earlier stops
 * counting once this task executes.
 */
package com.quamevo.zhaoyixia.ui.activity;

class MainFlagResetRunnable implements Runnable {final MainActivity activity;MainFlagResetRunnable(MainActivity activity){this.activity=activity;}
                            @Override
                            public void run() {
                                activity.backPressedOnce = false;
                            }
                        }
