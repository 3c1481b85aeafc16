/*
 * States a remote load can be in; the sticker callback posts LOADED or ERROR.
 */
package com.rendarix.janu_status.common;

public enum LoadState {
    IDLE, ERROR, LOADED, LOADING
}
