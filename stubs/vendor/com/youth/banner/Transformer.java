// Stand-in for the youth banner library's page-turn animations; the app uses only the default
// one, the ViewPager's own slide.
package com.youth.banner;

public enum Transformer {
    Default
}
