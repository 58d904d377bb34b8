package com.garvorix.linlingkeji.model;

/** EventBus event: the screens showing orders load them again. */
public class RefresVo {
}
