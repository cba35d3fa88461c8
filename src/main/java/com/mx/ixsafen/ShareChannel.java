/*
 * Names the six share dialog actions, from WeiBo to Delete.
 */
package com.mx.ixsafen;

public enum ShareChannel
{
  WeiBo, 
  WeChat, 
  Moment, 
  Favoriate, 
  Copy, 
  Delete;

}
