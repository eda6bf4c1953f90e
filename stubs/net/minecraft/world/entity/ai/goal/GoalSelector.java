// Stand-in for Minecraft: runs goals by priority; a running goal holds its flags, and a goal of
// better (lower) priority that can start takes them over.
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GoalSelector {
    private final List<WrappedGoal> goals = new ArrayList<>();

    public void addGoal(int priority, Goal goal) {
        goals.add(new WrappedGoal(priority, goal));
        goals.sort(Comparator.comparingInt(WrappedGoal::getPriority));
    }

    public List<WrappedGoal> getAvailableGoals() { return goals; }

    public void tick() {
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running && !wrapped.getGoal().canContinueToUse()) {
                stop(wrapped);
            }
        }
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running || !canTakeFlags(wrapped) || !wrapped.getGoal().canUse()) {
                continue;
            }
            for (WrappedGoal other : goals) {
                if (other.running && shareFlags(other, wrapped)) {
                    stop(other);
                }
            }
            wrapped.running = true;
            wrapped.getGoal().start();
        }
        for (WrappedGoal wrapped : goals) {
            if (wrapped.running) {
                wrapped.getGoal().tick();
            }
        }
    }

    private boolean canTakeFlags(WrappedGoal candidate) {
        for (WrappedGoal other : goals) {
            // A running goal of worse priority always yields here; Minecraft keeps one that is not
            // interruptible.
            if (other.running && shareFlags(other, candidate) && other.getPriority() <= candidate.getPriority()) {
                return false;
            }
        }
        return true;
    }

    private static boolean shareFlags(WrappedGoal a, WrappedGoal b) {
        return a.getGoal().getFlags().stream().anyMatch(b.getGoal().getFlags()::contains);
    }

    private static void stop(WrappedGoal wrapped) {
        wrapped.running = false;
        wrapped.getGoal().stop();
    }
}
