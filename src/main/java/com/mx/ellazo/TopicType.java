/*
 * Order matters: loadTopicList sends "recommend" for ordinal 1 and "update" otherwise.
 */
package com.mx.ellazo;

public enum TopicType {
    UPDATE,RECOMMEND;
}
