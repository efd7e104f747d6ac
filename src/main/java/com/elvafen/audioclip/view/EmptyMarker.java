package com.elvafen.audioclip.view;

/**
 * What a screen hands to StandardVideoController for its controls; the screens override nothing,
 * so it has no method.
 */
public interface EmptyMarker {
}
