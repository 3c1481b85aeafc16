package com.rendarix.janu_status.data.models;

import java.util.HashSet;
import java.util.Set;

public class Clip {

    /**
     * Ids of the clips liked in this session.
     */
    public static final Set<Integer> LIKED = new HashSet<>();

    public int id;
    public User user;
    public String video;
    public String screenshot;
    public String preview;
    public String description;
    public String language;
    public boolean _private;
    public boolean comments;
    public boolean duet;
    public String ctaLabel;
    public String ctaLink;
    public String location;
    public Double latitude;
    public Double longitude;
    public boolean approved;
    public int likesCount;
    public int commentsCount;
    public boolean liked;
    public boolean saved;
    public Song song;

    // An ad slot in a clip list, not a clip from the server.
    public boolean ad;
}
