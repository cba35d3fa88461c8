/*
 * The two periods a web-good dialog can list: day or week.
 */
package com.mx.brivonix.discovery;

public enum WebGoodPeriod
{
    DAY_WEBGOOD, WEEK_WEBGOOD;
}
