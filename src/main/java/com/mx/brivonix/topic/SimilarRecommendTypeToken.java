/*
 * Supplies Gson with the String[] type that SimilarRecommendCallback parses the recommended words
 * into.
 */
package com.mx.brivonix.topic;

import com.google.gson.reflect.TypeToken;

final class SimilarRecommendTypeToken extends TypeToken<String[]> {
    final SimilarRecommendCallback callback;

    SimilarRecommendTypeToken(SimilarRecommendCallback callback) {
        super();
        this.callback = callback;
    }
}
