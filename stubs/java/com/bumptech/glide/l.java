/*
 * Every load and option call here passes straight through to the wrapped manager or builder, and
 * each option stores the builder it returns so chained options build on each other until
 * a(ImageView) starts the load.
 */
package com.bumptech.glide;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.d.d.b.b_2;
import com.bumptech.glide.g.a_2;
import com.bumptech.glide.g.b.k;
import com.bumptech.glide.g.h;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Stands in for the obfuscated name of Glide 3.7.0's com.bumptech.glide.RequestManager; a(model)
 * is load(model). The request it gives (DrawableTypeRequest / DrawableRequestBuilder) is the
 * nested Request, whose obfuscated overloads hand on to the real builder.
 */
public class l {
    private final RequestManager manager;

    public l(RequestManager manager) {
        this.manager = manager;
    }

    /**
     * The given request manager under this name; null when there is none.
     */
    public static l wrap(RequestManager manager) {
        return manager == null ? null : new l(manager);
    }

    public Request<String> a(String url) {
        return new Request<String>(manager.load(url));
    }

    public Request<Uri> a(Uri uri) {
        return new Request<Uri>(manager.load(uri));
    }

    public Request<Integer> a(Integer resourceId) {
        return new Request<Integer>(manager.load(resourceId));
    }

    /**
     * DrawableTypeRequest / DrawableRequestBuilder of one model type.
     */
    public static class Request<T> {
        private final DrawableTypeRequest<T> typeRequest;
        private DrawableRequestBuilder<T> builder;

        Request(DrawableTypeRequest<T> typeRequest) {
            this.typeRequest = typeRequest;
            this.builder = typeRequest;
        }

        /**
         * centerCrop().
         */
        public Request<T> b() {
            builder = builder.centerCrop();
            return this;
        }

        /**
         * placeholder(int).
         */
        public Request<T> a(int resourceId) {
            builder = builder.placeholder(resourceId);
            return this;
        }

        /**
         * placeholder(Drawable).
         */
        public Request<T> a(Drawable drawable) {
            builder = builder.placeholder(drawable);
            return this;
        }

        /**
         * transform(BitmapTransformation...).
         */
        public Request<T> a(BitmapTransformation... transformations) {
            builder = builder.transform(transformations);
            return this;
        }

        /**
         * listener(RequestListener).
         */
        public Request<T> a(final h<? super T, b_2> listener) {
            builder = builder.listener(new RequestListener<T, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, T model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return listener.a(e, model, new k<b_2>(target), isFirstResource);
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, T model, Target<GlideDrawable> target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                    return listener.a(new b_2(resource), model, new k<b_2>(target), isFromMemoryCache, isFirstResource);
                }
            });
            return this;
        }

        /**
         * into(ImageView).
         */
        public void a(ImageView view) {
            // Glide's into(ImageView) returns the Target it set up, but this stub returns nothing,
            // so callers here cannot clear or reuse that target.
            builder.into(view);
        }

        /**
         * asGif(); the GIF request is only ever put into a view.
         */
        public GifRequest h() {
            return new GifRequest(typeRequest.asGif());
        }

        /**
         * downloadOnly(width, height).
         */
        public a_2<java.io.File> c(int width, int height) {
            return new a_2<java.io.File>(typeRequest.downloadOnly(width, height));
        }
    }

    /**
     * GifTypeRequest; a(ImageView) is into(ImageView).
     */
    public static class GifRequest {
        private final GifTypeRequest<?> request;

        GifRequest(GifTypeRequest<?> request) {
            this.request = request;
        }

        public void a(ImageView view) {
            // As in Request.a(ImageView), the Target that into gives back is dropped here.
            request.into(view);
        }
    }
}
