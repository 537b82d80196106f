// Stand-in for Minecraft, written for this project.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Starts the server: 20 ticks a second, and each line typed on standard input runs as a command of
 * the player before the next tick. The end of input stops the server.
 */
public final class Main {
    private static final long TICK_NANOS = 50_000_000L;

    public static void main(String[] args) throws InterruptedException {
        MinecraftServer server = new MinecraftServer();
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        console.setDaemon(true);
        console.start();

        long nextTick = System.nanoTime();
        try {
            while (server.isRunning()) {
                for (String line = lines.poll(); line != null && server.isRunning(); line = lines.poll()) {
                    if (!line.isBlank()) {
                        server.runCommand(line);
                    }
                }
                if (server.isRunning()) {
                    server.tick();
                }
                nextTick += TICK_NANOS;
                long wait = nextTick - System.nanoTime();
                if (wait > 0) {
                    Thread.sleep(wait / 1_000_000, (int) (wait % 1_000_000));
                }
            }
        } catch (RuntimeException e) {
            // A crash: the server stops at once.
            e.printStackTrace();
            System.exit(1);
        }
        System.exit(0);
    }
}
