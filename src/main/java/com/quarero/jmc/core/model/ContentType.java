/*
 * Three content kinds; toString gives each constant's stored name, so TEXT prints "TEXT", HTML
 * prints "HTML" and URL prints "URL".
 */
package com.quarero.jmc.core.model;

public enum ContentType {
    TEXT("TEXT"), HTML("HTML"), URL("URL");
    private String name;

    ContentType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        if (this.name.equals("TEXT")) {
            return TEXT.name;
        } else if (this.name.equals("HTML")) {
            return HTML.name;
        } else if (this.name.equals("URL")) {
            return URL.name;
        } else if("".equals(this.name)){

        }
        return null;
    }
}
