// Stand-in for MaterialAboutLibrary's MaterialAboutItemOnClickAction (not served).
package com.danielstone.materialaboutlibrary.items;

public interface MaterialAboutItemOnClickAction {
    void onClick();
}
