/*
 * A plain bean for an H5 package configuration, holding its entry index, visibility, auto-download
 * flag, release note, name, identifier, debug flag, versions, build and dependency list. Fields
 * are read and written through getters and setters, and toString prints them all on separate lines
 * for logging.
 */
package com.telneria.lib_common.h5.bean;

import java.util.List;

public class H5JsonBean {
    private List<Dependencies> dependencies;
    private String index;
    private boolean hidden;
    private boolean autoDownload;
    private String releaseNote;
    private String name;
    private String identifier;
    /**
     * An int rather than a boolean, unlike hidden and autoDownload.
     */
    private int isDebug;
    private String version;
    private String testVersion;
    private String build;
    public void setDependencies(List<Dependencies> dependencies) {
        this.dependencies = dependencies;
    }
    public List<Dependencies> getDependencies() {
        return dependencies;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
    /**
     * Named getHidden rather than isHidden; getAutoDownload follows the same pattern.
     */
    public boolean getHidden() {
        return hidden;
    }

    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }
    public boolean getAutoDownload() {
        return autoDownload;
    }

    public void setReleaseNote(String releaseNote) {
        this.releaseNote = releaseNote;
    }
    public String getReleaseNote() {
        return releaseNote;
    }

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
    public String getIdentifier() {
        return identifier;
    }

    public void setIndex(String index) {
        this.index = index;
    }
    public String getIndex() {
        return index;
    }

    public void setIsDebug(int isDebug) {
        this.isDebug = isDebug;
    }
    public int getIsDebug() {
        return isDebug;
    }

    public void setVersion(String version) {
        this.version = version;
    }
    public String getVersion() {
        return version;
    }

    public void setTestVersion(String testVersion) {
        this.testVersion = testVersion;
    }
    public String getTestVersion() {
        return testVersion;
    }

    public String getBuild() {
        return build;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    /**
     * Strings such as name and version are wrapped in single quotes, but build is printed unquoted
     * even though it is a String. The label reads H5Config.Json rather than the class name.
     */
    @Override
    public String toString() {
        return "H5Config.Json{" +
                "\ndependencies=" + dependencies +
                ", \nhidden=" + hidden +
                ", \nautoDownload=" + autoDownload +
                ", \nreleaseNote='" + releaseNote + '\'' +
                ", \nbuild=" + build +
                ", \nname='" + name + '\'' +
                ", \nidentifier='" + identifier + '\'' +
                ", \nindex='" + index + '\'' +
                ", \nisDebug=" + isDebug +
                ", \nversion='" + version + '\'' +
                ", \ntestVersion='" + testVersion + '\'' +
                '\n'+'}';
    }
    /**
     * Declares no fields, so each dependency element carries no data here. Printing the list shows
     * the default Object toString for each element.
     */
    public class Dependencies {}

}
