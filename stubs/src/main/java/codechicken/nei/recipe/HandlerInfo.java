// Stand-in for NEI's HandlerInfo (GTNH): a handler's tab size, recipes per page and icon, made by its Builder.
package codechicken.nei.recipe;

import net.minecraft.item.ItemStack;

public class HandlerInfo {
    private int height;
    private int width;
    private int maxRecipesPerPage;
    private boolean multipleWidgetsAllowed;
    private ItemStack displayStack;

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getMaxRecipesPerPage() {
        return maxRecipesPerPage;
    }

    public ItemStack getItemStack() {
        return displayStack;
    }

    public static class Builder {
        private final HandlerInfo info;

        /**
         * This stub ignores the handler name, mod name and mod id; NEI's real builder keeps them
         * in the HandlerInfo it builds.
         */
        public Builder(String handlerName, String modName, String modId) {
            this.info = new HandlerInfo();
        }

        public Builder setHeight(int height) {
            info.height = height;
            return this;
        }

        public Builder setWidth(int width) {
            info.width = width;
            return this;
        }

        public Builder setMaxRecipesPerPage(int maxRecipesPerPage) {
            info.maxRecipesPerPage = maxRecipesPerPage;
            return this;
        }

        public Builder setMultipleWidgetsAllowed(boolean allowed) {
            info.multipleWidgetsAllowed = allowed;
            return this;
        }

        public Builder setDisplayStack(ItemStack stack) {
            info.displayStack = stack;
            return this;
        }

        public HandlerInfo build() {
            return info;
        }
    }
}
