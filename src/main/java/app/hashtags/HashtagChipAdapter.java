package app.hashtags;

/**
 * Holder of the listener that a hashtag chip list reports picks to: a TaggedDispatcher whose
 * target is the HashtagPicker (ActionClickListener kind 8).
 */
public class HashtagChipAdapter {

    public Object listener;
}
