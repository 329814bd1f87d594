// Stand-in for the launch-tracking service's modes, which no registry here serves.
package com.launch.tracker.config;

public enum TrackerMode {
    STANDARD
}
