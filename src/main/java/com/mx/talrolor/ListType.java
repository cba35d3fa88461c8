/*
 * Content list kinds; ChannelManager.typeName depends on this declaration order.
 */
package com.mx.talrolor;

public enum ListType
{
  GOOD, NEW, TEXT, PIC, MY, FAV, COMMENT, TOPIC,
  WEBGOOD
}
