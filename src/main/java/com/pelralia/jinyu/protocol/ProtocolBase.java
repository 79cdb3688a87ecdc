package com.pelralia.jinyu.protocol;

/**
 * 协议基类
 */
public class ProtocolBase {
}
