/*
 * A label paired with a value; the choice listeners pass the value to updateSignButton.
 */
package com.duowan.groundhog.mctools.activity.signin;

class TextPair {
    public String label;
    public String value;

    public TextPair() {

    }

    public TextPair(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
