/*
 * Runs after the delete dialog and kicks the menu's member only when the first argument is the
 * Integer 1.
 */
package com.duowan.groundhog.mctools.activity.workshop;

import com.selbezo.util.Task;

class DeleteConfirmCallback implements Task {
    final MemberMenuListener parent;

    DeleteConfirmCallback(MemberMenuListener parent) {
        this.parent = parent;
    }

    @Override
    public void execute(Object... args) {
        if (args != null && args[0].equals(1)) {
            parent.activity.kickMember(parent.member);
        }
    }
}
