package com.garvorix.linlingkeji.model;

/** EventBus event: the screens showing orders or posts load them again. */
public class RefresVo {
}
