/*
 * Seven ordered stages, each numbered one to seven in declaration order.
 */
package com.obravio.create;

public enum Stage {
    DISPLAYNAME(1), QUESTION(2), ANSWERS(3), OIP(4), SECRET(5), CONFIRM(6), DONE(7);
    
    int stage;
    
    Stage(int stage) {
        this.stage = stage;
    }
}
