/*
 * Holds two path strings, one for a JSON file and one for a patch file, as public fields that also
 * have getters and setters.
 */
package com.ixberix.yingji.bean;

public class FixBean {

    public String jsonPath;
    public String patchPath;

    public String getJsonPath() {
        return jsonPath;
    }

    public void setJsonPath(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public String getPatchPath() {
        return patchPath;
    }

    public void setPatchPath(String patchPath) {
        this.patchPath = patchPath;
    }
}
