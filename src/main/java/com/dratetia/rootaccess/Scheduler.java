package com.dratetia.rootaccess;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Agendador de tarefas por tick do servidor: um executor genérico que serve de base para
 * as ações em massa (chuva de estrelas, apocalipse, anéis de onda...).
 *
 * <p>Cada tarefa guarda um contador de "deve rodar" e um contador de execuções restantes.</p>
 */
public final class Scheduler {

    /** Corpo de uma tarefa: recebe a si mesma (para auto-cancelar) e o índice do passo. */
    @FunctionalInterface
    public interface Step {
        void run(Task task, int index);
    }

    /** Tarefa ativa. Pode ser cancelada por {@link #cancel(String)} ou {@link #cancelAll()}. */
    public static final class Task {
        private final String key;
        private final int interval;
        private int runsLeft;
        private int countdown;
        private int index;
        private final Step step;
        private final Runnable onEnd;
        private boolean done;

        private Task(String key, int delay, int interval, int runs, Step step, Runnable onEnd) {
            this.key = key;
            // Delays below 1 are raised to 1. Because the countdown is decremented before it is
            // checked, delay 0 and delay 1 both run on the first tick after the task becomes
            // active, and delay 3 runs on the third.
            this.countdown = Math.max(1, delay);
            this.interval = Math.max(1, interval);
            // Only a positive count ever runs out. Both -1 and 0 repeat until the task is
            // cancelled or its step throws.
            this.runsLeft = runs;
            this.step = step;
            this.onEnd = onEnd;
        }

        public void cancel() { finish(); }

        private void finish() {
            // This guard means onEnd runs at most once, whether the task ends by cancel, by a
            // failing step or by using up its runs.
            if (done) return;
            done = true;
            if (onEnd != null) {
                try { onEnd.run(); } catch (Exception e) {
                    errors++;
                    RootAccess.LOG.error("[ROOT] erro ao finalizar tarefa {}", key, e);
                }
            }
        }
    }

    private static final List<Task> TASKS = new ArrayList<>();
    /** Contador global de falhas. */
    private static int errors;
    /** Tarefas recém-agendadas; entram na lista ativa no início do próximo {@link #tick()}. */
    private static final List<Task> INCOMING = new ArrayList<>();

    private Scheduler() {}

    /** Roda {@code action} uma vez, {@code delayTicks} ticks à frente. */
    public static Task later(int delayTicks, Runnable action) {
        return add(new Task(null, delayTicks, 1, 1, (t, i) -> action.run(), null));
    }

    /** Timer: chama {@code onEnd} ao fim de {@code delayTicks} (mesma chave = reseta). */
    public static Task timer(String key, int delayTicks, Runnable onEnd) {
        // Cancelling the old task with the same key runs its onEnd right away, before the new
        // timer starts.
        if (key != null) cancel(key);
        return add(new Task(key, delayTicks, 1, 1, (t, i) -> {}, onEnd));
    }

    /** Repete {@code step} a cada {@code interval} ticks, {@code runs} vezes (-1 = infinito). */
    public static Task repeat(String key, int interval, int runs, Step step, Runnable onEnd) {
        if (key != null) cancel(key);
        return add(new Task(key, 1, interval, runs, step, onEnd));
    }

    public static void cancel(String key) {
        // Iterates over copies because cancel runs onEnd, and onEnd may itself schedule or cancel
        // tasks. The key argument must not be null. Cancelled tasks stay in their list until
        // tick() removes them.
        for (Task t : List.copyOf(TASKS)) if (key.equals(t.key)) t.cancel();
        for (Task t : List.copyOf(INCOMING)) if (key.equals(t.key)) t.cancel();
    }

    /** Cancela todas as tarefas cuja chave termina com o sufixo (ex.: cancela tudo de um alvo). */
    public static void cancelSuffix(String suffix) {
        for (Task t : List.copyOf(TASKS)) {
            if (t.key != null && t.key.endsWith(suffix)) t.cancel();
        }
        for (Task t : List.copyOf(INCOMING)) {
            if (t.key != null && t.key.endsWith(suffix)) t.cancel();
        }
    }

    public static void cancelAll() {
        for (Task t : List.copyOf(TASKS)) t.cancel();
        for (Task t : List.copyOf(INCOMING)) t.cancel();
    }

    public static boolean running(String key) {
        for (Task t : TASKS) if (!t.done && key.equals(t.key)) return true;
        for (Task t : INCOMING) if (!t.done && key.equals(t.key)) return true;
        return false;
    }

    /** Executa o avanço de todas as tarefas ativas (chamado pelos eventos de tick). */
    static void tick() {
        // New tasks are staged in INCOMING so that a step scheduling work does not modify TASKS
        // while it is being iterated. They first count down on the tick after they were added.
        if (!INCOMING.isEmpty()) {
            TASKS.addAll(INCOMING);
            INCOMING.clear();
        }
        Iterator<Task> it = TASKS.iterator();
        while (it.hasNext()) {
            Task t = it.next();
            if (t.done) { it.remove(); continue; }
            if (--t.countdown > 0) continue;
            t.countdown = t.interval;
            try {
                // The step index counts actual runs from 0, not server ticks. With interval 10 the
                // third run gets index 2.
                t.step.run(t, t.index++);
            } catch (Exception e) {
                errors++;
                RootAccess.LOG.error("[ROOT] erro na tarefa {}", t.key, e);
                // A failing step ends the task, and its onEnd still runs.
                t.finish();
            }
            // Skipped when the step cancelled its own task, so onEnd is not triggered twice.
            if (!t.done && t.runsLeft > 0 && --t.runsLeft == 0) t.finish();
            if (t.done) it.remove();
        }
    }

    /**
     * Drops every task without running any onEnd.
     */
    static void clear() {
        TASKS.clear();
        INCOMING.clear();
    }

    public static int errorCount() {
        return errors;
    }

    /** Busca o jogador online pelo UUID (null se offline ou sem servidor), para tarefas que atravessam ticks. */
    public static ServerPlayer live(UUID id) {
        MinecraftServer server = RootAccess.server();
        return server == null ? null : server.getPlayerList().getPlayer(id);
    }

    private static Task add(Task t) {
        INCOMING.add(t);
        return t;
    }
}
