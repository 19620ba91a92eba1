package com.selvaza.model.entity;

/**
 * 区划
 */
public class QuHua {
}
