// Stand-in for Minecraft, written for this project: plain state, no Mojang code.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
